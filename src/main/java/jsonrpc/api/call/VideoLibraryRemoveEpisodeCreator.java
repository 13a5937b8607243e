package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator rebuilding VideoLibrary.RemoveEpisode from a Parcel via its Parcel
 * constructor.
 */
final class VideoLibraryRemoveEpisodeCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return new VideoLibrary.RemoveEpisode(parcel);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new VideoLibrary.RemoveEpisode[size];
  }
}
