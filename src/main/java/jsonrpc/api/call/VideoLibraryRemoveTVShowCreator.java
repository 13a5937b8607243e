package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator rebuilding VideoLibrary.RemoveTVShow from a Parcel via its Parcel
 * constructor.
 */
final class VideoLibraryRemoveTVShowCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return new VideoLibrary.RemoveTVShow(parcel);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new VideoLibrary.RemoveTVShow[size];
  }
}
