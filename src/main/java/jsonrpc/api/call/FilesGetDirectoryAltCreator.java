package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Also builds Files.GetDirectory, the same type as FilesGetDirectoryCreator, from a Parcel.
 */
final class FilesGetDirectoryAltCreator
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
