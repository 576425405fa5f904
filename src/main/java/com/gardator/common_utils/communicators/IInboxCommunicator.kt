/*
 * Observable module communicator whose emitted values are InboxCount snapshots.
 */
package com.gardator.common_utils.communicators

import com.gardator.mozart.communicator.IObservableModuleCommunicator

interface IInboxCommunicator: IObservableModuleCommunicator<InboxCount> {}
