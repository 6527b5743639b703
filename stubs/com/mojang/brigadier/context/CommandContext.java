// Stand-in for Brigadier's CommandContext: the source that runs the command.
package com.mojang.brigadier.context;

/**
 * Unlike Brigadier's, this holds only the source, no parsed arguments.
 */
public record CommandContext<S>(S getSource) {
}
