package org.jsoup.select;

import javax.annotation.Nullable;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

public class Collector {

    private Collector() {
    }

    /**
     * Returns matches in document order, because the traversal visits each node before its
     * children. The root itself is tested too, so it can appear in the result.
     */
    public static Elements collect(final Evaluator evaluator, final Element root) {
        final Elements elements = new Elements();
        NodeTraversor.traverse(new NodeVisitor() {
            @Override
            public void head(Node node, int depth) {
                if (node instanceof Element) {
                    final Element el = (Element) node;
                    // The evaluator always gets the original root as context, not the current
                    // node's parent.
                    if (evaluator.matches(root, el)) {
                        elements.add(el);
                    }
                }
            }
        }, root);
        return elements;
    }

    /**
     * Finds the first Element matching the Evaluator.
     *
     * @param evaluator query
     * @param root      root of the tree to find against.
     * @return the first matching element, or <b>null</b> if there is no match.
     */
    @Nullable
    public static Element findFirst(final Evaluator evaluator, final Element root) {
        // A fresh finder per call, since FirstFinder keeps the match in its fields.
        FirstFinder finder = new FirstFinder(evaluator);
        return finder.find(root, root);
    }

    /**
     * Provides a greater, when applicable, early-out opportunity than {@code collect(eval).first()}. E.g. no need to
     * scan further siblings once the first node matches. Also doesn't create a target Elements, unnecessary when
     * looking for an Element only.
     */
    public static class FirstFinder implements NodeFilter {
        @Nullable
        private Element evalRoot = null;
        @Nullable
        private Element match = null;
        private final Evaluator eval;

        /**
         * Create a new first finder, for this evaluator.
         * @param eval eval
         */
        public FirstFinder(Evaluator eval) {
            this.eval = eval;
        }

        /**
         * Finds the first Element matching the Evaluator.
         * @param evalRoot root node for the evaluator.
         * @param root root to traverse
         * @return the first match, or null if not found.
         */
        final public Element find(Element evalRoot, Element root) {
            // Resetting match lets one finder be reused, but the fields allow only one find call
            // at a time per instance.
            this.evalRoot = evalRoot;
            match = null;
            NodeTraversor.filter(this, root);
            return match;
        }

        @Override public FilterResult head(Node node, int depth) {
            if (node instanceof Element){
                Element el = (Element) node;
                if (eval.matches(evalRoot, el)) {
                    match = el;
                    // STOP ends the whole traversal at the first hit in document order.
                    return FilterResult.STOP;
                }
            }
            return FilterResult.CONTINUE;
        }

        @Override public FilterResult tail(Node node, int depth) {
            return FilterResult.CONTINUE;
        }
    }

}
