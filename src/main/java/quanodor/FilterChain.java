package quanodor;

/** A second pass-through of the group's input, for a pass that mixes it back in (BlurGroup's SourcePassC). */
public class FilterChain extends FilterInput {
}
