// Stand-in for Minecraft's ResourceLocationException: not the game's code (see README).
package net.minecraft;

public class ResourceLocationException extends RuntimeException {
    public ResourceLocationException(String message) { super(message); }
}
