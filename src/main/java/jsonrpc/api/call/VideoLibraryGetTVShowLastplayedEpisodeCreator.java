package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator rebuilding VideoLibrary.GetTVShowLastplayedEpisode from a Parcel; newArray
 * allocates arrays of that type.
 */
final class VideoLibraryGetTVShowLastplayedEpisodeCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return new VideoLibrary.GetTVShowLastplayedEpisode(parcel);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new VideoLibrary.GetTVShowLastplayedEpisode[size];
  }
}
