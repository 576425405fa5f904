/*
 * Holds two base URLs and a tree of nested objects whose strings name link destinations, and joins
 * a base with one path to form a web or app link. CommonUtils.configureLinks must set both bases
 * before either builder runs. The nested objects hold only string constants, and nothing here
 * joins a parent object's path with a child's path.
 */
package com.gardator.common_utils.deeplink

object AppLink {

    /**
     * Both are lateinit, so reading either before assignment throws
     * UninitializedPropertyAccessException; buildAppLink and buildWebLink depend on configureLinks
     * having run first.
     */
    lateinit var appUrl: String
    lateinit var webUrl: String

    object App {
        object Tab {
            val path = "/app_tabs"
        }
    }

    object Module {

        object Activity {
            val path = "/activities"
        }

        object Article {
            val path = "/article"

            /**
             * Parameter names are held apart from the path, and their values are not stored here.
             */
            val idParam = "id"

            val modeParam = "mode"
        }

        object Auth {
            val path = "/auth"

            /**
             * A nested object carries only its own segment: PasswordReset.path does not include
             * Auth.path, so a full route needs the caller to join both.
             */
            object PasswordReset {
                val path: String = "/password/reset"

                val resetTokenParam = "reset_token"

                val emailParam = "email"
            }

            object Validate {
                val path = "/validate"

                val validateTokenParam = "validate_token"

                val emailParam = "email"
            }

        }

        object Availability {
            val path: String = "/availability"
        }

        object Chat {
            val path = "/chats"
        }

        object Contact {
            val path: String = "/contacts"

            object Invitation {
                val path: String = "/invitation"
            }
        }

        object Courses {
            val path = "/courses"
        }

        object Groups {
            val path: String = "/groups"

            /**
             * Contact.Invitation holds the same "/invitation" string, so only the enclosing object
             * tells the two apart.
             */
            object Invitation {
                val path = "/invitation"
            }
        }

        object League {
            val path = "/leagues"
        }

        object Lesson {
            val path = "/lessons"
        }

        object LessonClass {
            val path = "/lesson_class"
        }

        object Match {
            val path: String = "/matches"

            object OpenByReservation {
                val path: String = "/reservation"
            }
            object OpenMyMatches {
                val path: String = "/my_matches"
            }
        }

        object Payment {

            object Debt {
                private val path: String = "/account/pending_payments"
            }
        }

        object Paywall {
            val path = "/paywall"
        }

        object PlayerActivity {
            val path: String = "/player-activities"
        }

        object Profile {
            val path: String = "/profile"

            object Memberships {
                val path = "/memberships"
            }

            object UserPath {
                val path = "/user"
            }
        }

        object Ranking {
            val path: String = "/rankings"
        }

        object Reservation {
            val path: String = "/reservations"

            object ListAll {
                val path = "/all"
            }
        }

        object Social {
            val path: String = "/social"

            object OpenByActivity {
                val path: String = "/activity"
            }

            object OpenByNotification {
                val path: String = "/feed_notifications"
            }
        }

        object Subscription {

        }

        object Tenant {
            val path: String = "/tenant"

            val wlPath = "/wl"

            object Memberships {
                val path: String = "/memberships"
            }
        }

        object Tip {
            val path = "/tip"

            /**
             * Message gives one segment plus four parameter names, from titleParam to actionParam.
             */
            object Message {
                val path: String = "/message"

                val titleParam = "title"

                val descriptionParam = "description"

                val imageParam = "image"

                val actionParam = "action"
            }
        }

        object Tournament {
            val path = "/tournaments"
        }

        object Voucher {
            val path = "/vouchers"

            object CreateVoucher {
                val path: String = "/create"
            }

            object InviteFriendsCampaign {
                val path: String = "/campaigns/INVITE_FRIENDS"
            }

            object ListVouchers {
                val path: String = "/all"
            }
        }
    }

    /**
     * Joins by plain concatenation and adds or removes no slash. With webUrl "base" and Match.path
     * the result is "base/matches", while a base ending in "/" would give "base//matches".
     */
    fun buildWebLink(path: String) = webUrl + path

    /**
     * Joins the same way as buildWebLink but on appUrl, so App.Tab.path gives appUrl followed by
     * "/app_tabs".
     */
    fun buildAppLink(path: String) = appUrl + path
}
