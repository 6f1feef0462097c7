// Stand-in for the maker's com.eyeline.utils library (not served by any registry): only what smsc-utils calls.
package com.eyeline.utils.tree.radix;

import java.util.HashMap;
import java.util.Map;

/**
 * Tree of templates, where '?' stands for any one character. A template matches keys of its own length;
 * where several match, a literal character wins over '?' at the first position where they differ.
 */
public class TemplatesRTree<T> {

  private final Node<T> root = new Node<T>();

  public void put(String template, T value) {
    Node<T> node = root;
    for (int i = 0; i < template.length(); i++)
      node = node.children.computeIfAbsent(template.charAt(i), c -> new Node<T>());
    node.value = value;
  }

  public T get(String key) {
    return find(root, key, 0);
  }

  private T find(Node<T> node, String key, int pos) {
    if (node == null)
      return null;
    if (pos == key.length())
      return node.value;
    final T value = find(node.children.get(key.charAt(pos)), key, pos + 1);
    return value != null ? value : find(node.children.get('?'), key, pos + 1);
  }

  private static class Node<T> {
    private final Map<Character, Node<T>> children = new HashMap<Character, Node<T>>();
    private T value;
  }
}
