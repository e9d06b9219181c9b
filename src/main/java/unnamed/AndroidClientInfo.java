/*
 * Immutable value object that holds twelve nullable fields describing an Android client, with
 * value equality, a matching hash and a readable text form. equals and hashCode read the same
 * fields in the same order, so instances whose fields are all equal also hash equally. toString
 * lists the fields under their own names.
 */
package unnamed;

import java.util.Objects;

/**
 * Every field is public final and set only in the constructor, so an instance does not change
 * after it is built.
 */
public final class AndroidClientInfo extends AbstractClientInfo {
    /**
     * The SDK version is a boxed Integer, so it may be null like the string fields. Two nulls
     * count as equal in equals.
     */
    public final Integer sdkVersion;
    public final String model;
    public final String hardware;
    public final String device;
    public final String product;
    public final String osBuild;
    public final String manufacturer;
    public final String fingerprint;
    public final String locale;
    public final String country;
    public final String mccMnc;
    public final String applicationBuild;

    /**
     * Arguments are stored exactly as given, with no checks, so any of them may be null.
     */
    public AndroidClientInfo(Integer sdkVersion, String model, String hardware, String device, String product, String osBuild, String manufacturer, String fingerprint, String locale, String country, String mccMnc, String applicationBuild) {
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.hardware = hardware;
        this.device = device;
        this.product = product;
        this.osBuild = osBuild;
        this.manufacturer = manufacturer;
        this.fingerprint = fingerprint;
        this.locale = locale;
        this.country = country;
        this.mccMnc = mccMnc;
        this.applicationBuild = applicationBuild;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Only AbstractClientInfo arguments get past this test. A null argument fails instanceof,
        // so equals(null) returns false.
        if (!(obj instanceof AbstractClientInfo)) {
            return false;
        }
        // The fields are read through a cast to AndroidClientInfo, so only the fields declared in
        // this class take part in the comparison.
        AbstractClientInfo clientInfo = (AbstractClientInfo) obj;
        // Every field is compared null-safely, here and in hashCode.
        if (!Objects.equals(this.sdkVersion, ((AndroidClientInfo) clientInfo).sdkVersion) || !Objects.equals(this.model, ((AndroidClientInfo) clientInfo).model) || !Objects.equals(this.hardware, ((AndroidClientInfo) clientInfo).hardware) || !Objects.equals(this.device, ((AndroidClientInfo) clientInfo).device) || !Objects.equals(this.product, ((AndroidClientInfo) clientInfo).product) || !Objects.equals(this.osBuild, ((AndroidClientInfo) clientInfo).osBuild) || !Objects.equals(this.manufacturer, ((AndroidClientInfo) clientInfo).manufacturer) || !Objects.equals(this.fingerprint, ((AndroidClientInfo) clientInfo).fingerprint) || !Objects.equals(this.locale, ((AndroidClientInfo) clientInfo).locale) || !Objects.equals(this.country, ((AndroidClientInfo) clientInfo).country) || !Objects.equals(this.mccMnc, ((AndroidClientInfo) clientInfo).mccMnc) || !Objects.equals(this.applicationBuild, ((AndroidClientInfo) clientInfo).applicationBuild)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The hash starts as the first field's hash XOR 1000003. For each later field it
        // multiplies by 1000003 and XORs in that field's hash, and int overflow wraps silently.
        // Null fields add 0 through Objects.hashCode, so an all-null instance hashes to a value
        // that comes only from the repeated multiply and XOR by the constant. Field order matters:
        // swapping two values changes the result.
        return ((((((((((((((((((((((Objects.hashCode(this.sdkVersion) ^ 1000003) * 1000003) ^ Objects.hashCode(this.model)) * 1000003) ^ Objects.hashCode(this.hardware)) * 1000003) ^ Objects.hashCode(this.device)) * 1000003) ^ Objects.hashCode(this.product)) * 1000003) ^ Objects.hashCode(this.osBuild)) * 1000003) ^ Objects.hashCode(this.manufacturer)) * 1000003) ^ Objects.hashCode(this.fingerprint)) * 1000003) ^ Objects.hashCode(this.locale)) * 1000003) ^ Objects.hashCode(this.country)) * 1000003) ^ Objects.hashCode(this.mccMnc)) * 1000003) ^ Objects.hashCode(this.applicationBuild);
    }

    /**
     * Builds text of the form "AndroidClientInfo{sdkVersion=…, model=…, …, applicationBuild=" with
     * each field in declaration order. Null fields print as "null", which is
     * StringBuilder.append's behaviour.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("AndroidClientInfo{sdkVersion=");
        sb.append(this.sdkVersion);
        sb.append(", model=");
        sb.append(this.model);
        sb.append(", hardware=");
        sb.append(this.hardware);
        sb.append(", device=");
        sb.append(this.device);
        sb.append(", product=");
        sb.append(this.product);
        sb.append(", osBuild=");
        sb.append(this.osBuild);
        sb.append(", manufacturer=");
        sb.append(this.manufacturer);
        sb.append(", fingerprint=");
        sb.append(this.fingerprint);
        sb.append(", locale=");
        sb.append(this.locale);
        sb.append(", country=");
        sb.append(this.country);
        sb.append(", mccMnc=");
        sb.append(this.mccMnc);
        sb.append(", applicationBuild=");
        // The last value and the closing brace are passed to Strings.finish, whose return value is
        // the finished text.
        return Strings.finish(sb, this.applicationBuild, "}");
    }
}
