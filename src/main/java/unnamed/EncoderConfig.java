/*
 * Declares no members of its own beyond those inherited from Configurator.
 */
package unnamed;

public interface EncoderConfig extends Configurator {
}
