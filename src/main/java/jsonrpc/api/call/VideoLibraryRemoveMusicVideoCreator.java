package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator rebuilding VideoLibrary.RemoveMusicVideo from a Parcel via its Parcel
 * constructor.
 */
final class VideoLibraryRemoveMusicVideoCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return new VideoLibrary.RemoveMusicVideo(parcel);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new VideoLibrary.RemoveMusicVideo[size];
  }
}
