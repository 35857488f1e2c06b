/*
 * Subclasses AndroidX FileProvider with no added members; everything is inherited.
 */
package co.com.evberia.despachos;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
