package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator rebuilding VideoLibrary.SetEpisodeDetails from a Parcel via its Parcel
 * constructor.
 */
final class VideoLibrarySetEpisodeDetailsCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return new VideoLibrary.SetEpisodeDetails(parcel);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new VideoLibrary.SetEpisodeDetails[size];
  }
}
