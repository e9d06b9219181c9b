/*
 * Successful worker result that carries one output value and compares by value: two instances are
 * equal only when they are the same class and have equal outputData.
 */
package unnamed;

public final class SuccessResult extends WorkerResult {
	public final UnitValue outputData;

	public SuccessResult(UnitValue outputData) {
		this.outputData = outputData;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		SuccessResult h = (SuccessResult) o;

		return outputData.equals(h.outputData);
	}

	@Override
	public int hashCode() {
		// The hash is seeded with the class name's hash, so the result type counts toward the hash
		// as well as outputData.
		int result = SuccessResult.class.getName().hashCode();
		result = 31 * result + outputData.hashCode();
		return result;
	}

	@Override
	public String toString() {
		return "Success {" +
			"mOutputData=" + outputData +
			'}';
	}
}
