// Stand-in for the Firebase encoders JSON data encoder builder (w5.d_2): a(type, encoder)
// registers the encoder for the type.
package w5;

import java.util.HashMap;
import java.util.Map;

public final class d_2 implements v5.b_2 {
    public final Map encoders = new HashMap();

    public d_2 a(Class type, Object encoder) {
        encoders.put(type, encoder);
        return this;
    }
}
