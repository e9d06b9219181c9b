/*
 * Holds one changelog row as plain public fields: version name, code and title, flags for header
 * and bulleted list, and the change text and count.
 */
package unnamed;

public class ChangelogEntry
{
    public String versionName;
    public boolean header;
    public String versionTitle;
    public boolean bulletedList;
    public String changeText;
    public int changeCount;
    public int versionCode;
    
    /**
     * Lists header, version name, version code, bulleted flag and text as comma-separated
     * key=value pairs. The title and change count are left out.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("header=" + this.header).append(",");
        sb.append("versionName=" + this.versionName).append(",");
        sb.append("versionCode=" + this.versionCode).append(",");
        sb.append("bulletedList=" + this.bulletedList).append(",");
        sb.append("changeText=" + this.changeText);
        return sb.toString();
    }
}
