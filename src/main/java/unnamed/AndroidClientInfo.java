package unnamed;

/**
 * Value holder for client build and locale fields. Equality and hash cover all twelve fields.
 */
public final class AndroidClientInfo extends AbstractClientInfo {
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
        // Any AbstractClientInfo passes this check, but the casts below throw ClassCastException
        // for another subclass.
        if (!(obj instanceof AbstractClientInfo)) {
            return false;
        }
        AbstractClientInfo clientInfo = (AbstractClientInfo) obj;
        // Every field is dereferenced, so a null field throws NullPointerException here and in
        // hashCode.
        if (!this.sdkVersion.equals(((AndroidClientInfo) clientInfo).sdkVersion) || !this.model.equals(((AndroidClientInfo) clientInfo).model) || !this.hardware.equals(((AndroidClientInfo) clientInfo).hardware) || !this.device.equals(((AndroidClientInfo) clientInfo).device) || !this.product.equals(((AndroidClientInfo) clientInfo).product) || !this.osBuild.equals(((AndroidClientInfo) clientInfo).osBuild) || !this.manufacturer.equals(((AndroidClientInfo) clientInfo).manufacturer) || !this.fingerprint.equals(((AndroidClientInfo) clientInfo).fingerprint) || !this.locale.equals(((AndroidClientInfo) clientInfo).locale) || !this.country.equals(((AndroidClientInfo) clientInfo).country) || !this.mccMnc.equals(((AndroidClientInfo) clientInfo).mccMnc) || !this.applicationBuild.equals(((AndroidClientInfo) clientInfo).applicationBuild)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Each step multiplies by 1000003 and then xors in the next field, so field order changes
        // the result. With sdkVersion 1, the first term is (1 ^ 1000003) * 1000003 = 1000002 *
        // 1000003, which wraps in int arithmetic.
        return ((((((((((((((((((((((this.sdkVersion.hashCode() ^ 1000003) * 1000003) ^ this.model.hashCode()) * 1000003) ^ this.hardware.hashCode()) * 1000003) ^ this.device.hashCode()) * 1000003) ^ this.product.hashCode()) * 1000003) ^ this.osBuild.hashCode()) * 1000003) ^ this.manufacturer.hashCode()) * 1000003) ^ this.fingerprint.hashCode()) * 1000003) ^ this.locale.hashCode()) * 1000003) ^ this.country.hashCode()) * 1000003) ^ this.mccMnc.hashCode()) * 1000003) ^ this.applicationBuild.hashCode();
    }

    public final String toString() {
        // Fields are listed in declaration order, and null values print as "null".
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
        return Strings.finish(sb, this.applicationBuild, "}");
    }
}
