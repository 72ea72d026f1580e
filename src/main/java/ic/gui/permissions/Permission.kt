/*
 * The three kinds of permission the GUI code can refer to.
 */
package ic.gui.permissions

enum class Permission {
	Location,
	Camera,
	Notifications
}
