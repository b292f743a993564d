package com.obtera.util;

/**
 * Base of the engine's configurations. BasicSuggester hands its settings out under this type.
 */
public abstract class Configuration {
}
