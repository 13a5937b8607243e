/*
 * Rebuilds PictureModel.PathItemV2 objects from a Parcel through their package-private
 * constructor, which is why this creator sits in the same package.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator rebuilding PictureModel.PathItemV2 from a Parcel.
 */
final class PathItemV2Creator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return new PictureModel.PathItemV2(parcel);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new PictureModel.PathItemV2[size];
  }
}
