// Stand-in for the Firebase encoders JsonDataEncoderBuilder: registerEncoder(type, encoder) registers
// the encoder for the type.
package com.google.firebase.encoders.json;

import com.google.firebase.encoders.config.EncoderConfig;

import java.util.HashMap;
import java.util.Map;

public final class JsonDataEncoderBuilder implements EncoderConfig {
    public final Map encoders = new HashMap();

    public JsonDataEncoderBuilder registerEncoder(Class type, Object encoder) {
        encoders.put(type, encoder);
        return this;
    }
}
