// Stand-in for the Zendesk messaging SDK (not served): the factory the SDK builds its messaging
// screens with.
package zendesk.messaging.android

interface MessagingFactory

class DefaultMessagingFactory : MessagingFactory
