package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator rebuilding VideoLibrary.SetPrivVideoDetails from a Parcel via its Parcel
 * constructor.
 */
final class VideoLibrarySetPrivVideoDetailsCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return new VideoLibrary.SetPrivVideoDetails(parcel);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new VideoLibrary.SetPrivVideoDetails[size];
  }
}
