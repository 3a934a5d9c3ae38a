// Stand-in for Glide's Option.CacheKeyUpdater (c2.k_2) that GameRepository implements.
package c2;

import java.security.MessageDigest;

public interface k_2 {

    void b(byte[] key, Object value, MessageDigest messageDigest);
}
