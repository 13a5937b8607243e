package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator rebuilding VideoLibrary.GetTVShowDetails from a Parcel via its Parcel
 * constructor.
 */
final class VideoLibraryGetTVShowDetailsCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return new VideoLibrary.GetTVShowDetails(parcel);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new VideoLibrary.GetTVShowDetails[size];
  }
}
