/*
 * Fetches picture and video library lists from the server through serverManager.sendRequest. Each
 * method builds one call object and sends its request, then, when a response arrives, parses it
 * with setResponse before reading getResults. A null response leads to a null return rather than
 * an exception, while IO and RPC errors propagate to the caller. The picture city, backup-device
 * and camera-model lists are sorted before they are returned. The three value methods instead
 * flatten video library details into label strings.
 */
package renterix.me.vms.lib.rpc2;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jsonrpc.api.call.PictureLibrary;
import jsonrpc.api.call.VideoLibrary;
import jsonrpc.api.call.model.LibraryModel;
import jsonrpc.api.call.model.ListModel;
import jsonrpc.api.call.model.PictureModel;

import org.codehaus.jackson.node.ObjectNode;

import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.rpc.PictureFilterApi;
import renterix.me.vms.lib.util.NetworkUtils;

public class MediaLibraryRpc extends BaseProvider implements
		PictureFilterApi {
	public final static String TAG = MediaLibraryRpc.class.getSimpleName();


	public MediaLibraryRpc(final Context context) {
		super(context);
	}

	@Override
	public final List<PictureModel.PictureCitys> listCities() throws IOException, jsonrpc.api.exception.JsonRpcException, jsonrpc.api.exception.RpcException {
		List<PictureModel.PictureCitys> cityList = null;
		final PictureLibrary.GetPictureCityList call = new PictureLibrary.GetPictureCityList();
		final ObjectNode request = call.getRequest();
		final ObjectNode response = serverManager.sendRequest(request);

		if (response != null) {
			call.setResponse(response);
			cityList = call.getResults();
			// Sorting assumes call.getResults() returned a list, so a null list here would throw.
			Collections.sort(cityList, new CityComparator());
		}

		return cityList;
	}

	@Override
	public final List<PictureModel.PictureDates> listDates() throws IOException, jsonrpc.api.exception.JsonRpcException, jsonrpc.api.exception.RpcException, NetworkException {
		List<PictureModel.PictureDates> kindsList = null;
			// listDates alone calls NetworkUtils.requireNetwork before building its request, which
			// is why it is the only method here that declares NetworkException.
			NetworkUtils.requireNetwork(context);
			final PictureLibrary.GetPictureDateList call = new PictureLibrary.GetPictureDateList();
			final ObjectNode request = call.getRequest();
			final ObjectNode response = serverManager.sendRequest(request);

			if (response != null) {
				call.setResponse(response);
				kindsList = call.getResults();
			}
		return kindsList;
	}


	@Override
	public final List<PictureModel.PictureBackupDevices> listBackupDevices()
			throws IOException, jsonrpc.api.exception.JsonRpcException, jsonrpc.api.exception.RpcException {
		List<PictureModel.PictureBackupDevices> backMap = null;
		final PictureLibrary.GetPictureBackupDevicesV2 call = new PictureLibrary.GetPictureBackupDevicesV2((byte) 0);
		final ObjectNode request = call.getRequest();
		final ObjectNode response = serverManager.sendRequest(request);

		if (response != null) {
			call.setResponse(response);
			backMap = call.getResults();
			// BackupDeviceComparator moves any "others" device to the end and orders the rest by
			// local name, ignoring case.
			Collections.sort(backMap, new BackupDeviceComparator());
		}

		return backMap;
	}

	@Override
	public final List<PictureModel.PictureCameraModel> listCameraModels()
			throws IOException, jsonrpc.api.exception.JsonRpcException, jsonrpc.api.exception.RpcException {
		List<PictureModel.PictureCameraModel> modeList = null;
		final PictureLibrary.GetPictureCameraModelListV2 call = new PictureLibrary.GetPictureCameraModelListV2();
		final ObjectNode request = call.getRequest();
		final ObjectNode response = serverManager.sendRequest(request);

		if (response != null) {
			call.setResponse(response);
			modeList = call.getResults();
			// Collections.sort works in place, so the caller receives the same list object that
			// getResults returned, now in sorted order.
			Collections.sort(modeList, new CameraNameComparator(this));
		}

		return modeList;
	}

	@Override
	public final List<String> listCityValues(final Integer limit, String filter,
			final ListModel.Sort sort) throws IOException, jsonrpc.api.exception.JsonRpcException,
			jsonrpc.api.exception.RpcException {
		// Starts as an empty list, so a response with no year details returns an empty list, while
		// a missing response returns null.
		List<String> cityList = new ArrayList<String>();
		final VideoLibrary.GetYears call = new VideoLibrary.GetYears(limit, filter, sort);
		final ObjectNode request = call.getRequest();
		final ObjectNode response = serverManager.sendRequest(request);

		if (response != null) {
			call.setResponse(response);

			List<LibraryModel.YearDetail> kindsList = call.getResults();

			if (kindsList != null) {
				// Walks the year details from last to first, so the labels come out in the reverse
				// of the server's order, and any label equal to "0" is dropped. For example,
				// labels ["2019","0","2021"] give ["2021","2019"].
				for (int i = kindsList.size() - 1; i >= 0; i--) {
					if (!kindsList.get(i).label.equals("0")) {
						cityList.add(kindsList.get(i).label);
					}
				}
			}

		} else {
			cityList = null;
		}
		return cityList;
	}

	@Override
	public final List<String> listDateValues(final Integer limit, String filter,
			final ListModel.Sort sort) throws IOException, jsonrpc.api.exception.JsonRpcException,
			jsonrpc.api.exception.RpcException {
		List<String> kindsList = new ArrayList<String>();
		// Despite the method name, this returns country values from VideoLibrary. A null list from
		// call.getResults() would throw.
		final VideoLibrary.GetCountrys call = new VideoLibrary.GetCountrys(limit, filter, sort);
		final ObjectNode request = call.getRequest();
		final ObjectNode response = serverManager.sendRequest(request);

		if (response != null) {
			call.setResponse(response);

			List<LibraryModel.CountryDetail> list = call.getResults();
			// Copies every label in server order with no filtering, unlike listCityValues.
			for (int i = 0; i < list.size(); i++) {
				kindsList.add(list.get(i).label);
			}

		} else {
			kindsList = null;
		}
		return kindsList;
	}

	@Override
	public final List<String> listDeviceValues(final Integer limit, String filter,
			final ListModel.Sort sort) throws IOException, jsonrpc.api.exception.JsonRpcException,
			jsonrpc.api.exception.RpcException {
		List<String> kindsList = new ArrayList<String>();
		// Requests genre details and copies each label in server order. A null response returns
		// null, and an empty result returns an empty list.
		final VideoLibrary.GetGenres call = new VideoLibrary.GetGenres(limit, filter, sort);
		final ObjectNode request = call.getRequest();
		final ObjectNode response = serverManager.sendRequest(request);

		if (response != null) {
			call.setResponse(response);

			List<LibraryModel.GenreDetail> list = call.getResults();
			for (int i = 0; i < list.size(); i++) {
				kindsList.add(list.get(i).label);
			}

		} else {
			kindsList = null;
		}
		return kindsList;
	}
}
