package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator rebuilding VideoLibrary.SetMusicVideoDetails from a Parcel; newArray
 * allocates arrays of that type.
 */
final class VideoLibrarySetMusicVideoDetailsCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return new VideoLibrary.SetMusicVideoDetails(parcel);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new VideoLibrary.SetMusicVideoDetails[size];
  }
}
