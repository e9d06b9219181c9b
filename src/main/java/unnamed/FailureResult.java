/*
 * A failure WorkerResult carrying output data, set to UnitValue.EMPTY here, with equality based on
 * that data and the exact class.
 */
package unnamed;

public final class FailureResult extends WorkerResult {
    public final UnitValue outputData;

    public FailureResult() {
        this.outputData = UnitValue.EMPTY;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || FailureResult.class != o.getClass()) {
            return false;
        }
        return this.outputData.equals(((FailureResult) o).outputData);
    }

    @Override
    public final int hashCode() {
        // Mixes the class-name hash with the data hash, so equal data in another result type tends
        // to hash differently.
        return this.outputData.hashCode() + (FailureResult.class.getName().hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Failure {mOutputData=" + this.outputData + "}";
    }
}
