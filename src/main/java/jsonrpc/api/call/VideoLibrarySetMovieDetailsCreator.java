package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator rebuilding VideoLibrary.SetMovieDetails from a Parcel via its Parcel
 * constructor.
 */
final class VideoLibrarySetMovieDetailsCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return new VideoLibrary.SetMovieDetails(parcel);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new VideoLibrary.SetMovieDetails[size];
  }
}
