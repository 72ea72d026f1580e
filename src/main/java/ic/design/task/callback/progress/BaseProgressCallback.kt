/*
 * Abstract base for progress callbacks; it declares nothing beyond the interface.
 */
package ic.design.task.callback.progress

abstract class BaseProgressCallback<in Progress> : ProgressCallback<Progress>
