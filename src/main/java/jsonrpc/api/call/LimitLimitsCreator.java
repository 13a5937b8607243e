/*
 * Rebuilds Limit.Limits from a parcel for its CREATOR field and makes arrays of that type. Being a
 * raw Creator, both methods are typed with Object.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds Limit.Limits through its Parcel constructor.
 */
final class LimitLimitsCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return new Limit.Limits(parcel);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new Limit.Limits[size];
  }
}
