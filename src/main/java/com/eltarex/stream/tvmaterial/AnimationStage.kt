package com.eltarex.stream.tvmaterial

/**
 * Defines the stages of animation for the Dialog component.
 *
 * The stages are used to determine the state transitions and animations during the lifecycle of a Dialog.
 */
internal enum class AnimationStage {
    /**
     * Animation starts and shows an appearing animation with a fade-in/out effect.
     */
    Intro,

    /**
     * Animation is displaying and waiting for user input or interaction.
     */
    Display,

    /**
     * Animation is starting to disappear with a fade-out effect.
     */
    Outro
}
