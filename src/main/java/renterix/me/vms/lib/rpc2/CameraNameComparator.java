/*
 * Sorts PictureCameraModel entries by model name, ignoring case, and places any entry whose model
 * is exactly "others" after every named model; as a raw Comparator it casts both arguments to that
 * type.
 */
package renterix.me.vms.lib.rpc2;

import java.util.Comparator;

import jsonrpc.api.call.model.PictureModel;

final class CameraNameComparator
    implements Comparator {

	  final MediaLibraryRpc owner;  
      
    CameraNameComparator(MediaLibraryRpc owner) {
        super();
		this.owner = owner;
		
        return;
    }

    public final int compare(Object obj, Object obj1) {
        PictureModel.PictureCameraModel picturecameramodel = (PictureModel.PictureCameraModel) obj;
        PictureModel.PictureCameraModel picturecameramodel1 = (PictureModel.PictureCameraModel) obj1;
        // Two "others" entries compare as 0; comparing "others" with "Canon" returns 1, so
        // "others" sorts last.
        if("others".equals(picturecameramodel1.model)) {
        	return "others".equals(picturecameramodel.model) ? 0 : -1;
        } else if ("others".equals(picturecameramodel.model)) {
        	return 1;
        } else {
        	return picturecameramodel.model.compareToIgnoreCase(picturecameramodel1.model);
        }
    }
}
