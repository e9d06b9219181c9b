/*
 * Immutable value that holds an architecture, a library name and a build id, and compares, hashes
 * and prints itself by all three fields.
 */
package unnamed;

public final class BuildIdMappingForArch extends BuildIdMappingBase {
   public final String arch;
   public final String buildId;
   public final String libraryName;

   /**
    * The second argument becomes libraryName and the third becomes buildId, so the order differs
    * from the order the fields are declared in.
    */
   public BuildIdMappingForArch(String arch, String li, String bu) {
      this.arch = arch;
      this.libraryName = li;
      this.buildId = bu;
   }

   @Override
   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (obj instanceof BuildIdMappingBase) {
         BuildIdMappingForArch that = (BuildIdMappingForArch)obj;
         // Each field must be non-null, because a null field makes equals throw
         // NullPointerException.
         return this.arch.equals(that.arch) && this.libraryName.equals(that.libraryName) && this.buildId.equals(that.buildId);
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // Starts from the arch hash XOR 1000003, then multiplies by 1000003 and XORs in libraryName,
      // then buildId the same way, so instances equal by all three fields hash alike.
      return ((this.arch.hashCode() ^ 1000003) * 1000003 ^ this.libraryName.hashCode()) * 1000003 ^ this.buildId.hashCode();
   }

   @Override
   public String toString() {
      return "BuildIdMappingForArch{arch=" + this.arch + ", libraryName=" + this.libraryName + ", buildId=" + this.buildId + "}";
   }
}
