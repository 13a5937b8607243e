/*
 * Declares picture filtering by city, date, backup device and camera model. Each list method
 * returns the available groups. Each paired value method takes a numeric type, a SQL filter string
 * and a ListModel.Sort, and returns matching strings.
 */
package renterix.me.vms.lib.rpc;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.exception.JsonRpcException;
import jsonrpc.api.exception.RpcException;
import jsonrpc.api.call.model.ListModel;
import jsonrpc.api.call.model.PictureModel;
import renterix.me.vms.lib.network.NetworkException;

public interface PictureFilterApi extends BaseApi {

	public List<PictureModel.PictureCitys> listCities() throws IOException, JsonRpcException, RpcException;

	/**
	 * cityType is a boxed Integer, so null is a legal argument; what null selects is left to the
	 * implementation.
	 */
	public List<String> listCityValues(Integer cityType,String sqlFilter ,ListModel.Sort sort
			) throws IOException, JsonRpcException, RpcException;

	/**
	 * Only this method also declares NetworkException, so its callers must catch or rethrow that
	 * as well.
	 */
	public List<PictureModel.PictureDates> listDates() throws IOException, JsonRpcException, RpcException, NetworkException;

	public List<String> listDateValues(Integer dateType,String sqlFilter ,ListModel.Sort sort 
			) throws IOException, JsonRpcException, RpcException;

	public List<PictureModel.PictureBackupDevices> listBackupDevices() throws IOException, JsonRpcException, RpcException;

	public List<String> listDeviceValues(Integer deviceType,String sqlFilter ,ListModel.Sort sort
			) throws IOException, JsonRpcException, RpcException;

	/**
	 * Unlike the other three groups, camera models have no matching value query in this interface.
	 */
	public List<PictureModel.PictureCameraModel> listCameraModels() throws IOException, JsonRpcException, RpcException;

}
