package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator rebuilding VideoLibrary.Scan from a Parcel; newArray matches that type.
 */
final class VideoLibraryScanCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return new VideoLibrary.Scan(parcel);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new VideoLibrary.Scan[size];
  }
}
