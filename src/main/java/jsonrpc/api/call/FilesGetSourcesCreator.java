/*
 * Rebuilds Files.GetSources from a parcel for its CREATOR field and makes arrays of that type.
 * Because it implements the raw Parcelable.Creator, both methods are typed with Object.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds Files.GetSources through its Parcel constructor.
 */
final class FilesGetSourcesCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return new Files.GetSources(parcel);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new Files.GetSources[size];
  }
}
