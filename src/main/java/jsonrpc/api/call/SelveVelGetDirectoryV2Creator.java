/*
 * Rebuilds SelveVel.GetDirectoryV2 objects for Android's Parcel mechanism; GetDirectoryV2.CREATOR
 * holds an instance, and both methods use raw Object types.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds SelveVel.GetDirectoryV2 through its Parcel constructor.
 */
final class SelveVelGetDirectoryV2Creator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return new SelveVel.GetDirectoryV2(parcel);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new SelveVel.GetDirectoryV2[size];
  }
}
