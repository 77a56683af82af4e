// Stand-in for Minecraft's identifier, ordered by path, then namespace.

package net.minecraft;

public record class_2960(String namespace, String path) implements Comparable<class_2960> {
    @Override
    public int compareTo(class_2960 other) {
        int byPath = path.compareTo(other.path);
        return byPath != 0 ? byPath : namespace.compareTo(other.namespace);
    }
}
