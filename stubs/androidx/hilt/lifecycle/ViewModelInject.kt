// Stand-in for the deprecated androidx.hilt:hilt-lifecycle-viewmodel annotation (not served); marks a view model constructor.
package androidx.hilt.lifecycle

@Target(AnnotationTarget.CONSTRUCTOR)
@Retention(AnnotationRetention.BINARY)
annotation class ViewModelInject
