package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds Files.GetDirectory through its Parcel constructor.
 */
final class FilesGetDirectoryCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return new Files.GetDirectory(parcel);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new Files.GetDirectory[size];
  }
}
