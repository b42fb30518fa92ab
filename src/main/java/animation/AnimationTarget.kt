package animation

/** The target of a focus animation. */
interface AnimationTarget
