/*
 * Implements the raw Parcelable.Creator: createFromParcel hands the parcel to the
 * PictureModel.UploadPath constructor, and newArray returns an UploadPath array of the requested
 * size.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator rebuilding PictureModel.UploadPath from a Parcel.
 */
final class UploadPathCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return new PictureModel.UploadPath(parcel);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new PictureModel.UploadPath[size];
  }
}
