/*
 * Builds a cached, grouped index of pictures on the server and then pages through it. startScan
 * asks for per-day picture counts under the given filters and makes one more request per day for
 * that day's cities. It merges runs of consecutive days that have the same city set, then rewrites
 * PictureTempStore with one CacheEntry per merged run. listScanResults walks those cached entries
 * to fill a requested count, advancing their offsets, and fetches the matching pictures newest
 * first. Ids of groups it uses up stay in consumedIds until setScanEnabled either deletes them
 * from the store (false) or just forgets them (true).
 */
package renterix.me.vms.lib.rpc2;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jsonrpc.api.call.PictureLibrary;
import jsonrpc.api.call.RecentlyTimes;
import jsonrpc.api.call.model.ListModel;
import jsonrpc.api.call.model.PictureModel;

import org.codehaus.jackson.node.ObjectNode;

import renterix.me.media.database.dao.PictureTempStore;
import renterix.me.database.dao.StoreFactory;
import renterix.me.media.model.CacheEntry;
import renterix.me.vms.lib.model.VmsInfo;
import renterix.me.vms.lib.rpc.ScanApi;
import renterix.me.vms.lib.util.StringUtils;
import renterix.me.vms.lib.util.VmsLogger;

public final class PictureClient extends BaseProvider
		implements ScanApi{

	/**
	 * Ids of cache rows that listScanResults used up entirely; they are added there and emptied
	 * only by setScanEnabled, so they persist across paging calls.
	 */
	public List<Integer> consumedIds = new ArrayList();

	@Override
	public final int startScan(int libraryid, String shareid, List<String> city, 
			List<String> device, List<String> cameraModel, boolean dateOutsideOfRange, String daterange)
			throws IOException, jsonrpc.api.exception.JsonRpcException, jsonrpc.api.exception.RpcException {
		int toReturn = 0;
		// The date-list filter takes its lists in the order city, cameraModel, device; shareid
		// goes through Integer.valueOf, so a non-numeric value throws NumberFormatException.
		RecentlyTimes.Model recentlyTimesModel = new RecentlyTimes.Model(0);
		PictureModel.RecentlyTimes recenTimes = new PictureModel.RecentlyTimes(recentlyTimesModel, daterange);
		PictureModel.PictureDateFilterV2 pictureFilter = new PictureModel.PictureDateFilterV2(city, cameraModel,
				device, dateOutsideOfRange, recenTimes);
		PictureLibrary.GetPictureDateListV2 getPictureDateListV2 = 
				new PictureLibrary.GetPictureDateListV2(Integer.valueOf(libraryid), Integer.valueOf(shareid), 
						pictureFilter);
		ObjectNode localObject1 = getPictureDateListV2.getRequest();
		ObjectNode response = serverManager.sendRequest(localObject1);
		if(response != null){
			getPictureDateListV2.setResponse(response);
			PictureModel.PicDates localObject2 = getPictureDateListV2.getResult();
			VmsInfo VmsInfo = null;
			// No reply and no result both give 0, and in those cases the store is left untouched.
			if(localObject2 == null){
				return 0;
			}else{
				List<PictureModel.PicMonth> picMonthList = localObject2.months;
				List<VmsInfo> VmsInfoList = new ArrayList<VmsInfo>();
				for(PictureModel.PicMonth picMonth : picMonthList){
					Integer month = picMonth.month;
					List<PictureModel.PicDay> picDayList = picMonth.days;
					for(PictureModel.PicDay picDay : picDayList){
						int day = picDay.day;
						int  daycount = picDay.count;
						// One VmsInfo per day holds the month as text and the day's picture count;
						// each day then costs its own city-list request, and if that reply is
						// missing the day keeps no cities.
						VmsInfo =  new VmsInfo(libraryid, month + "", daycount);
						VmsInfo.setDay(day);
						PictureModel.PictureCityFilterV2 pictureCityFilterV2 = new PictureModel.PictureCityFilterV2(day, month,
								libraryid);
						PictureLibrary.GetPictureCityListV2 getPictureCityListV2 = 
								new PictureLibrary.GetPictureCityListV2(pictureCityFilterV2);
						localObject1 = getPictureCityListV2.getRequest();
						ObjectNode cityObj = serverManager.sendRequest(localObject1);
						if(cityObj != null){
							getPictureCityListV2.setResponse(cityObj);
							List<PictureModel.PictureCitys> list = getPictureCityListV2.getResults();
							List<String> localList = new ArrayList<String>();
							for(PictureModel.PictureCitys localPictureCitys :list){
								localList.add(localPictureCitys.city);	
							}
							VmsInfo.setCities(localList);
						}
						VmsInfoList.add(VmsInfo);
					}
				}
				// merge consecutive days that share the same cities
				List<VmsInfo> vmsInfos = new ArrayList<VmsInfo>();
				String lastMonth;
				for(int i= 0; i < VmsInfoList.size(); ++i){
					VmsInfo = VmsInfoList.get(i);
					int curDay = VmsInfo.getDay();
					List<String> curCityList = VmsInfo.getCities();
					if(vmsInfos.size() != 0){
						int LastIndex = vmsInfos.size() - 1;
						VmsInfo lastVmsInfo = vmsInfos.get(LastIndex);
						int LastDay = lastVmsInfo.getDay();
						List<String> LastCityList = lastVmsInfo.getCities();
						lastMonth = lastVmsInfo.getDayRange();
						// Cities match when both lists exist, are the same size, and are either
						// equal in order or hold the same members; a day without cities never
						// merges.
						boolean sameElements = curCityList != null && LastCityList != null && 
								curCityList.size() == LastCityList.size() && 
								(curCityList.equals(LastCityList) || PictureClient.containSameCities(curCityList, LastCityList));
						// Example: days 3, 4 and 6 with counts 2, 5 and 1 and cities [A,B], [B,A]
						// and [A,B] give "3-4" with count 7 and day 4, then "6" with count 1.
						// Moving the day to curDay lets the next day compare against the end of
						// the run.
						if(curDay - LastDay == 1 &&  sameElements){
							lastVmsInfo.setDayRange(lastMonth + "-" + curDay);
							int lastCount = lastVmsInfo.getCount();
							int mergedCount = VmsInfo.getCount() + lastCount;
							lastVmsInfo.setDay(curDay);
							lastVmsInfo.setCount(mergedCount);
							vmsInfos.set(LastIndex, lastVmsInfo);
						}else{
							VmsInfo.setDayRange(curDay + "");
							vmsInfos.add(VmsInfo);
						}
					}else{
						VmsInfo.setDayRange(curDay + "");
						vmsInfos.add(VmsInfo);
					}
				}
				PictureTempStore store = StoreFactory.getPictureTempStore(this.context);
				// The store is cleared before it is refilled, so each scan replaces the whole
				// previous cache; entries are inserted from the last merged group back to the
				// first.
				store.clear();
				int totalCount = 0;
				int mergeEnd = vmsInfos.size() - 1;
				CacheEntry cacheEntry;
				for (int i = mergeEnd; i >= 0; --i) {
					VmsInfo = vmsInfos.get(i);
					lastMonth = VmsInfo.getDayRange();
					VmsLogger.info("pictrue-day--" + lastMonth);
					String strCityList = StringUtils.joinStrings(
							"/", VmsInfo.getCities());
					int mergCount = VmsInfo.getCount();
					cacheEntry = new CacheEntry(0, 0, mergCount,
							lastMonth, strCityList);
					store.insert(cacheEntry);
					totalCount += mergCount;
				}
				VmsLogger.info("pictrue-total--" + totalCount);
				toReturn = totalCount;
			}
		}
		return toReturn;
	}

	public PictureClient(Context paramContext) {
		super(paramContext);
	}

	/**
	 * Compares by membership only: equal size and every element of the first found in the second,
	 * so [A,A] and [A,B] count as the same. Null or differently sized lists give false, and two
	 * empty lists are equal.
	 */
	private static boolean containSameCities(List<String> paramList1, List<String> paramList2) {

		boolean bool = false;
		if ((paramList1 == null) || (paramList2 == null) || (paramList1.size() != paramList2.size())) {

		} else if (paramList1.equals(paramList2)) {
			bool = true;
		} else {
			for (int i = 0;i < paramList1.size();i++){
				if (!paramList2.contains(paramList1.get(i))) {
					bool = false;
					break;
				} else {
					bool = true;
				}
			}
		} 
		return bool;
	}

	@Override
	public final void setScanEnabled(boolean paramBoolean){
		// With false, groups fully consumed by listScanResults are deleted from the store; with
		// true they stay. Either way the recorded ids are forgotten.
		if (!paramBoolean){
			PictureTempStore store = StoreFactory.getPictureTempStore(context);

			for (int i = 0; i < this.consumedIds.size(); i++){
				store.delete(this.consumedIds.get(i));
			}	
		}
		this.consumedIds.clear();	
	}

	@Override
	public final List<VmsInfo> listScanResults(int paramInt1, String year, int paramInt2,
	                      List<String> paramList, List<String> paramList2,
	                      List<String> paramList3, String daterange) throws IOException, jsonrpc.api.exception.JsonRpcException, jsonrpc.api.exception.RpcException{
		PictureTempStore store = StoreFactory.getPictureTempStore(this.context);
		List<CacheEntry> list1 =  store.queryAll();
		if(list1 != null){
			// take cached day groups until the requested count is filled
			List<CacheEntry> localList1 = new ArrayList();
			// paramInt2 is the count still wanted, and each entry offers count minus offset
			// pictures. A smaller offer is taken whole, marked consumed in memory only, and the
			// walk goes on; an equal offer is taken whole and the walk stops; a larger offer is
			// taken in part, and its new offset is written to the store.
			for (int i = 0; i < list1.size();i++){
				CacheEntry localCacheEntry = list1.get(i);
				int j = localCacheEntry.getOffset();
				int k = localCacheEntry.getCount();
				int m = localCacheEntry.getId();
				// Example: two entries with counts 5 and 10, both at offset 0, and a request of 8.
				// The first is taken whole and consumed, leaving 3 wanted; the second gets offset
				// 3, which is saved to the store.
				if (k - j < paramInt2){
					localCacheEntry.setOffset(k);
					if (j == 0){
						paramInt2 -= k;
					}else {
						paramInt2 = paramInt2 - k + j;
					}
					localList1.add(localCacheEntry);
					this.consumedIds.add(Integer.valueOf(m));
				}else if (k - j == paramInt2){
					localCacheEntry.setOffset(k);
					this.consumedIds.add(Integer.valueOf(m));
					localList1.add(localCacheEntry);
					break;
				}else {
					localCacheEntry.setOffset(j + paramInt2);
					localList1.add(localCacheEntry);
					store.updateOffset(j + paramInt2,m);
					break;
				}
			}
			List<VmsInfo> toReturn = new ArrayList();
			for (int i = 0; i < localList1.size(); i++) {
				CacheEntry localCacheEntry = localList1.get(i);
				int offset = localCacheEntry.getOffset();
				int limit = localCacheEntry.getLimit();
				String cityList = localCacheEntry.getCities();
				String strMonth = localCacheEntry.getDayRange();
				// A day range such as "3-4" is split back into days 3 and 4 for the month filter;
				// year must parse as an integer.
				String[] strArray = strMonth.split("\\-");
				List<Integer> dayList = new ArrayList();
				if (strArray != null) {
					for (String str2 : strArray) {
						dayList.add(Integer.valueOf(str2));
					}
				}
				// The limits use the entry's stored limit and its offset as already advanced by
				// the walk above.
				ListModel.Limits localLimits = new ListModel.Limits(
						limit, offset);
				List<PictureModel.ModifiedtimesV2> localList2 = new ArrayList();
				List<PictureModel.PictureMonthV2> localList3 = new ArrayList();
				localList3.add(new PictureModel.PictureMonthV2(
						Integer.valueOf(year).intValue(), dayList));
				localList2.add(new PictureModel.ModifiedtimesV2(localList3,
						paramInt1));
				PictureModel.PictureFilterV2 localPictureFilterV2 = new PictureModel.PictureFilterV2(
						false, daterange, paramList2, localList2,
						paramList, paramList3);
				ListModel.PictureSort localPictureSort = new ListModel.PictureSort(
						"date", "descending");
				PictureLibrary.GetPicturesV2 localGetPicturesV2 = new PictureLibrary.GetPicturesV2(
						localLimits, localPictureSort, localPictureFilterV2);
				ObjectNode localObject1 = localGetPicturesV2.getRequest();
				ObjectNode localObject2 = serverManager.sendRequest(localObject1);
				if (localObject2 != null) {
					localGetPicturesV2.setResponse(localObject2);
					List<PictureModel.PictureDetailsV2> pictureDetailsV2s = localGetPicturesV2.getResults();
					if (pictureDetailsV2s != null) {
						for (int j2 = 0; j2 < pictureDetailsV2s.size(); j2++) {
							PictureModel.PictureDetailsV2 pictureDetailsV2 = pictureDetailsV2s
									.get(j2);
							// The path joins the picture id and time as text, and the group id is
							// the hash of the day range, so every picture fetched for one cached
							// group shares it.
							String strId = pictureDetailsV2.id
									+ pictureDetailsV2.time;
							VmsInfo localVmsInfo = new VmsInfo();
							localVmsInfo.setDay(pictureDetailsV2.time);
							localVmsInfo
							.setDetail(pictureDetailsV2.detail);
							localVmsInfo.setDayRange(strMonth);
							String[] strArray2 = cityList.split("/");
							localVmsInfo
							.setCities(strArray2 == null ? null
									: Arrays.asList(strArray2));
							localVmsInfo.setPath(strId);
							strId = strMonth;
							int hashCode = strId.hashCode();
							localVmsInfo.setGroupId(hashCode);
							// These replace the cities and detail set above from the cache entry
							// with the picture's own cities and location.
							localVmsInfo.setCities(pictureDetailsV2.getCities());
							localVmsInfo.setDetail(pictureDetailsV2.location);
							toReturn.add(localVmsInfo);
						}
					}
				}
			}
			return toReturn;
		}
		// A null store query gives null rather than an empty list.
		return null;
	}



}
