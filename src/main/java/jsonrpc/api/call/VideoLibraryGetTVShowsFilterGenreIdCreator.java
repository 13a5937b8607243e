package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator rebuilding the VideoLibrary.GetTVShows.FilterGenreId variant from a Parcel;
 * newArray matches that type.
 */
final class VideoLibraryGetTVShowsFilterGenreIdCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return new VideoLibrary.GetTVShows.FilterGenreId(parcel);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new VideoLibrary.GetTVShows.FilterGenreId[size];
  }
}
