/*
 * Key whose equality and hash depend only on the profile field. Two keys with the same profile but
 * different owners are therefore equal and land on the same map entry.
 */
package renterix.me.vms.model;

import org.selvevel.lib.playback.PlayerStatusInfoRequest;

import renterix.me.media.model.NetworkShare;

public final class MediaKey {

    public NetworkShare profile;
    public PlayerStatusInfoRequest owner;

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        // A null profile hashes as 0, giving 31 in total. The owner is left out of the hash, which
        // keeps it consistent with equals.
        result = (prime * result) + (profile == null ? 0 : profile.hashCode());
        return result;
    }

    @Override
    public final boolean equals(final Object obj) {

        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // This compares exact classes rather than using instanceof. Because the class is final, it
        // rejects every other type.
        if (getClass() != obj.getClass()) {
            return false;
        }

        final MediaKey other = (MediaKey) obj;
        if (profile == null) {
            if (other.profile != null) {
                return false;
            }
        } else if (!profile.equals(other.profile)) {
            return false;
        }

        return true;
    }

}
