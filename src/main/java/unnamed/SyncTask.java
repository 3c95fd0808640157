/*
 * Downloads one kind of record from the sync server and merges it into local storage, running as
 * an AsyncTask whose mode picks the kind: mode 0 syncs wallet accounts and mode 1 syncs
 * categories. doInBackground calls syncCurrwall, which does the account sync itself or hands over
 * to syncGroups. Each sync POSTs the password, reads a JSON array, and inserts, updates or deletes
 * local records item by item, queuing notifications, then returns an integer status. onPostExecute
 * passes that status to handleResult, which saves the last-update time and clicks one of the
 * caller's buttons. The fields counters, lastUpdate, maxServerId and pending are written on the
 * worker thread and read afterwards on the UI thread.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SyncTask extends AsyncTask {
	
	/**
	 * Set only by the constructors: the one without a pending map sets 0 (accounts), the one with
	 * it sets 1 (categories); every switch treats any value other than 0 like 1.
	 */
	public final int mode;
	
	public final Context context;
	public final String login;
	public final String password;
	/**
	 * The caller's buttons act as result callbacks: handleResult and onCancelled call performClick
	 * on at most one of them, and a null button is skipped.
	 */
	public final Button successButton;
	public final Button unchangedButton;
	public final Button failButton;
	public final Button wrongPassButton;
	public final Button warningButton;
	
	/**
	 * Sent as the id_srv query parameter, and compared with maxServerId when the result is 6; loop
	 * bodies declare a local of the same name that hides this field.
	 */
	public Long serverId = null;
	/**
	 * Slot 0 counts items that had an id_srv, slot 1 holds the last positive server_count_obj
	 * seen; a caller's two-slot array is kept by reference, so it sees these counts directly.
	 */
	public Integer[] counters = new Integer[] {0, 0};
	public boolean notify = true;
	/**
	 * Highest id_srv among processed items, e.g. items 5, 9, 7 leave 9.
	 */
	public Long maxServerId = null;
	/**
	 * Holds the first positive server_time from the response unless a value was passed in, and is
	 * saved as the new sync point on results 0 and 3.
	 */
	public Long lastUpdate = null;
	/**
	 * Notification count at construction, compared in handleResult to tell whether this run added
	 * notifications.
	 */
	public Integer knownCount = null;
	/**
	 * Maps a local category id to the server id of a parent group not yet stored locally;
	 * resolvePending later links these.
	 */
	public Object pending;
	
	public SyncTask(Context context, Long serverId, String login, String password, Button successButton, Button unchangedButton, Button warningButton, Button wrongPassButton, Button failButton, Integer[] counters, Boolean notify, Long lastUpdate, Map pending) {
		this.mode = 1;
		
		this.context = context;
		this.login = login;
		this.password = password;
		this.successButton = successButton;
		this.unchangedButton = unchangedButton;
		this.failButton = failButton;
		this.wrongPassButton = wrongPassButton;
		this.warningButton = warningButton;
		
		this.serverId = serverId;
		// A null array or one without exactly two slots falls back to the field's own {0, 0}.
		this.counters = ((counters == null) || (counters.length != 2)) ? this.counters : counters;
		// A null flag keeps the default, so notifications are posted unless false is passed.
		this.notify = (notify == null) ? this.notify : notify.booleanValue();
		this.lastUpdate = lastUpdate;
		this.pending = pending;
		
		// A pending map is always present in mode 1, because syncGroups casts and writes to it.
		if (this.pending == null) this.pending = new HashMap<> ();
		// knownCount is still null here, so this always takes the current notification count, or 0
		// when there is no list.
		this.knownCount = (this.knownCount == null) ? ((WalletConstants.notifications == null) ? 0 : WalletConstants.notifications.size()) : this.knownCount;
	}
	
	public SyncTask(Context context, Long serverId, String login, String password, Button successButton, Button unchangedButton, Button warningButton, Button wrongPassButton, Button failButton, Integer[] counters, Boolean notify, Long lastUpdate) {
		this.mode = 0;
		// Mode 0 takes its pending object from WalletConstants rather than from a parameter.
		this.pending = WalletConstants.getMpInstance();
		
		this.context = context;
		this.login = login;
		this.password = password;
		this.successButton = successButton;
		this.unchangedButton = unchangedButton;
		this.failButton = failButton;
		this.wrongPassButton = wrongPassButton;
		this.warningButton = warningButton;
		
		this.serverId = serverId;
		this.counters = ((counters == null) || (counters.length != 2)) ? this.counters : counters;
		this.notify = (notify == null) ? this.notify : notify.booleanValue();
		this.lastUpdate = lastUpdate;
		
		this.knownCount = (this.knownCount == null) ? ((WalletConstants.notifications == null) ? 0 : WalletConstants.notifications.size()) : this.knownCount;
	}
	
	/**
	 * Returns 0, 1 or 2 when the response holds the matching marker (2 also when any item failed
	 * to parse), 3 when some item carried the warning mark, 4 for a non-2xx status or a response
	 * under 10 characters, 5 for missing credentials, a timeout or no login data, 6 when
	 * everything applied cleanly, and null for any other exception.
	 */
	private Integer syncGroups() {
		Integer result = null;
		
		if ((context != null) && (login != null) && (password != null) && (login.length() >= 1) && (password.length() >= 1)) {
			try {
				// The dolm parameter asks only for changes since the stored group sync time, 0
				// meaning everything; the password goes in the POST body, not the URL.
				String url = DisplayHelper.getQueryUrl() + "/Group_get_dolm" + "?login=" + URLEncoder.encode(login, "UTF-8") + "&key=" + DisplayHelper.getAppName(context) + "&dolm=" + ((WalletConstants.syncLastUpdateGroup != null) ? WalletConstants.syncLastUpdateGroup.longValue() : 0);
				if (serverId != null) url += ("&id_srv=" + serverId);
				
				HttpsURLConnection connection = (HttpsURLConnection) (new URL(url)).openConnection();
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setUseCaches(false);
				connection.setAllowUserInteraction(false);
				connection.setConnectTimeout(30000);
				connection.setReadTimeout(30000);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
				// The body is written after connect, and getResponseCode then sends the request
				// and waits for the reply.
				connection.connect();
				connection.getOutputStream().write(("pass=" + URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8"));
				int responseCode = connection.getResponseCode();
				// The status is checked before the stream is opened, so status codes of 400 and up
				// also return 4.
				if (!((responseCode == 200) || (responseCode == 201))) {
					connection.disconnect();
					return 4;
				}
				BufferedInputStream inputStream = new BufferedInputStream(connection.getInputStream());
				StringBuilder responseBuilder = new StringBuilder();
				try {
					// Lines are rejoined with "\n", so the text parsed below matches the body
					// apart from line endings.
					BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8192);
					String line = null;
					while ((line = reader.readLine()) != null) responseBuilder.append(line + "\n");
				} finally {
					// The finally block closes the stream and disconnects even when reading fails;
					// the exception still reaches the outer catch.
					inputStream.close();
					connection.disconnect();
				}
				String response = responseBuilder.toString();
				
				// Without login data the try block ends without returning, so the method reaches
				// the final return 5.
				if (DisplayHelper.hasLoginData()) {
					if ((response == null) || (response.length() < 10)) return 4;
					// Marker checks run in order and the first two stop before any item is
					// applied; the third only records 0, the items are still applied, and 0 is
					// returned whatever else happens.
					if (DisplayHelper.containsText(response, "Ef*26RpRd!34mi9Odb$@e#R*")) return 2;
					if (DisplayHelper.containsText(response, "A9Cf#CwE@p*SdwS_Es*58RuRb14!tf2Ogd$@e#R*")) return 1;
					result = DisplayHelper.containsText(response, "*$N5O2T!*H5A9V35E@*") ? Integer.valueOf(0) : null;
					Boolean allParsed = true;
					Boolean hasWarning = false;
					// A body that is not a JSON array throws here and leaves through the outer
					// catch, normally giving null.
					JSONArray array = new JSONArray(response);
					
					counters[0] = ((counters[0] == null) ? 0 : counters[0]);
					counters[1] = ((counters[1] == null) ? 0 : counters[1]);
					
					for (int i = 0; i < array.length(); i++) {
						// A non-object element throws outside the per-item try, so it ends the
						// whole sync rather than one item.
						JSONObject object = array.getJSONObject(i);
						if (object == null) continue;
						
						try {
							// Each item runs in its own try, so one bad item sets allParsed to
							// false and the loop goes on to the next.
							Long serverId = ItemUtils.optionalLong("id_srv", object);
							String descr = ItemUtils.optionalString("descr", object);
							Integer iconId = ItemUtils.optionalInt("iconId", object);
							String title = ItemUtils.optionalString("title", object);
							Integer removed = ItemUtils.optionalInt("removed", object);
							Long parentServerId = ItemUtils.optionalLong("id_srv_group", object);
							Integer keyId = ItemUtils.optionalInt("keyId", object);
							Long serverTime = ItemUtils.optionalLong("server_time", object);
							String serverMark = ItemUtils.optionalString("server_mark", object);
							Integer serverCountObj = ItemUtils.optionalInt("server_count_obj", object);
							
							counters[1] = ((serverCountObj != null) && (serverCountObj > 0)) ? serverCountObj : counters[1];
							
							// URLDecoder turns %-escapes into UTF-8 text and '+' into a space.
							title = (title == null) ? null : URLDecoder.decode(title, "UTF-8");
							descr = (descr == null) ? null : URLDecoder.decode(descr, "UTF-8");
							hasWarning = ((serverMark != null) && DisplayHelper.containsText(serverMark, "E9je#*d2@3Nd0jk#a!*Dkl*")) ? true : hasWarning;
							
							// Only the first positive server_time is taken: with lastUpdate null
							// and times 0, 120, 150 it ends as 120.
							lastUpdate = (lastUpdate != null) ? lastUpdate : ((serverTime != null) && (serverTime > 0)) ? serverTime : lastUpdate;
							
							//обработка объекта
							if (serverId != null) {
								//обработка максимального server id
								maxServerId = (maxServerId == null) ? serverId : ((serverId > maxServerId) ? serverId : maxServerId);
								
								//определяем родительскую группу
								Integer wallId = null;
								// isGood stays true when there is no parent; it turns false only
								// when a parent id is given but no stored category with a positive
								// id matches it.
								boolean isGood = true;
								if (parentServerId != null) {
									Category parentCategory = ExternalStorage.findCategoryByServerId(context, parentServerId);
									if ((parentCategory != null) && ((wallId = parentCategory.id) > 0)) {
										isGood = true;
									} else {
										wallId = null;
										isGood = false;
									}
								}
								// existingCategory and category below are the same object when the
								// category exists, so its old name is captured and the comparison
								// is built before the fields are overwritten.
								Category existingCategory = ExternalStorage.findCategoryByServerId(context, serverId);
								String notificationTitle = (existingCategory == null) ? title : existingCategory.name;
								DisplayHelper.applyLocale(context);
								NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
								boolean shouldNotify = true;
								// Notification is skipped for an update that changes nothing;
								// deletes and inserts always notify.
								if ((existingCategory != null) && !((removed != null) && (removed == 1))) {
									Category changedCategory = new Category();
									changedCategory.name = title;
									changedCategory.description = descr;
									changedCategory.setIconId(iconId);
									changedCategory.kind = keyId;
									changedCategory.parentId = wallId;
									shouldNotify = !ItemUtils.sameNode(existingCategory, changedCategory);
								}
								Category category = (existingCategory == null) ? (new Category()) : existingCategory;
								category.description = descr;
								category.setIconId(iconId);
								category.serverId = serverId;
								category.name = title;
								category.parentId = wallId;
								category.kind = keyId;
								
								Integer notificationCode = null;
								if (existingCategory != null) {
									if ((removed != null) && (removed == 1)) {
										Boolean deleted = ExternalStorage.deleteCategory(category.id, Boolean.FALSE, context);
										// A null answer from deleteCategory is treated as a
										// successful delete.
										if ((deleted == null) || (deleted)) {
											notificationCode = 2;
										}
										// A deleted category needs no parent link, so it is kept
										// out of the pending map.
										isGood = true;
									} else {
										ExternalStorage.updateCategory(category, Boolean.FALSE, context);
										notificationCode = 1;
									}
								} else {
									// A removed item that is not stored locally is ignored, with
									// no insert and no notification.
									if (!((removed != null) && (removed == 1))) {
										Long storedId = ExternalStorage.insertCategory(category, context);
										if (storedId != null) category.id = storedId.intValue();
										notificationCode = 0;
									}
								}
								
								//родительская группа ещё не загружена: связываем позже
								if (!isGood) {
									// The category id must be positive, so an insert that returned
									// no id is not queued.
									if ((category.id > 0) && (parentServerId != null)) ((Map<Integer, Long>) pending).put(category.id, parentServerId);
								}
								
								// Every item with an id_srv is counted, including ignored
								// removals.
								counters[0] = counters[0] + 1;
								if (notify && shouldNotify) {
									// The first argument 1 tags the message as a category change;
									// the code is 0 insert, 1 update, 2 delete.
									if (notificationCode != null) {
										(new NotificationHelper(context)).addMessage(1, notificationCode.intValue(), notificationTitle);
									}
								}
							}
						} catch (Exception itemEx) {
							itemEx.printStackTrace();
							allParsed = false;
						}
					}
					
					// The transfer reload happens here whenever the warning mark was seen, before
					// any status is returned.
					if (hasWarning) ExternalStorage.reloadTransfers(context);
					if (result != null) return result;
					// Example: all items parse, one carries the warning mark and no marker
					// matched, so 3 is returned.
					return (!allParsed) ? 2 : (hasWarning ? 3 : 6);
				}
			} catch (Exception ex) {
				String errorText = ex.toString();
				ex.printStackTrace();
				// Only a timeout becomes 5; any other failure, including a JSON error, gives null.
				return (DisplayHelper.containsIgnoreCase(errorText, "SocketTimeoutException")) ? 5 : null;
			}
		}
		
		return 5;
	}
	
	/**
	 * Mode 0 syncs accounts with the same request, marker and status rules as syncGroups, against
	 * the Currwall endpoint and the account sync time; any other mode returns syncGroups().
	 */
	public final Integer syncCurrwall(String... params) {
		switch (mode) {
			case 0: {
				Integer result = null;
				if ((context != null) && (login != null) && (password != null) && (login.length() >= 1) && (password.length() >= 1)) {
					try {
						String url = DisplayHelper.getQueryUrl() + "/Currwall_get_dolm" + "?login=" + URLEncoder.encode(login, "UTF-8") + "&key=" + DisplayHelper.getAppName(context) + "&dolm=" + ((WalletConstants.syncLastUpdateCurrwall != null) ? WalletConstants.syncLastUpdateCurrwall.longValue() : 0);
						if (serverId != null) url += ("&id_srv=" + serverId);
						
						HttpsURLConnection connection = (HttpsURLConnection) (new URL(url)).openConnection();
						connection.setRequestMethod("POST");
						connection.setDoOutput(true);
						connection.setUseCaches(false);
						connection.setAllowUserInteraction(false);
						connection.setConnectTimeout(30000);
						connection.setReadTimeout(30000);
						connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
						connection.connect();
						connection.getOutputStream().write(("pass=" + URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8"));
						int responseCode = connection.getResponseCode();
						if (!((responseCode == 200) || (responseCode == 201))) {
							connection.disconnect();
							return 4;
						}
						BufferedInputStream inputStream = new BufferedInputStream(connection.getInputStream());
						StringBuilder responseBuilder = new StringBuilder();
						try {
							BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8192);
							String line = null;
							while ((line = reader.readLine()) != null) responseBuilder.append(line + "\n");
						} finally {
							inputStream.close();
							connection.disconnect();
						}
						String response = responseBuilder.toString();
						
						if (DisplayHelper.hasLoginData()) {
							if ((response == null) || (response.length() < 10)) return 4;
							if (DisplayHelper.containsText(response, "Ef*26RpRd!34mi9Odb$@e#R*")) return 2;
							if (DisplayHelper.containsText(response, "A9Cf#CwE@p*SdwS_Es*58RuRb14!tf2Ogd$@e#R*")) return 1;
							result = DisplayHelper.containsText(response, "*$N5O2T!*H5A9V35E@*") ? Integer.valueOf(0) : null;
							Boolean allParsed = true;
							Boolean hasWarning = false;
							JSONArray array = new JSONArray(response);
							
							counters[0] = ((counters[0] == null) ? 0 : counters[0]);
							counters[1] = ((counters[1] == null) ? 0 : counters[1]);
							
							// The account list is read once before the loop and passed to every
							// deleteWallets call.
							ArrayList wallets = WalletHelper.getAllWallets(context);
							for (int i = 0; i < array.length(); i++) {
								JSONObject object = array.getJSONObject(i);
								if (object == null) continue;
								
								try {
									Long serverId = ItemUtils.optionalLong("id_srv", object);
									String designation = ItemUtils.optionalString("designation", object);
									Double firstCash = ItemUtils.optionalDouble("first_cash", object);
									Integer removed = ItemUtils.optionalInt("removed", object);
									Long purse_id_srv = ItemUtils.optionalLong("purse_id_srv", object);
									Integer currency_id = ItemUtils.optionalInt("currency_id", object);
									Long serverTime = ItemUtils.optionalLong("server_time", object);
									String serverMark = ItemUtils.optionalString("server_mark", object);
									Integer serverCountObj = ItemUtils.optionalInt("server_count_obj", object);
									
									counters[1] = ((serverCountObj != null) && (serverCountObj > 0)) ? serverCountObj : counters[1];
									
									designation = (designation == null) ? null : URLDecoder.decode(designation, "UTF-8");
									hasWarning = ((serverMark != null) && DisplayHelper.containsText(serverMark, "E9je#*d2@3Nd0jk#a!*Dkl*")) ? true : hasWarning;
									
									lastUpdate = (lastUpdate != null) ? lastUpdate : ((serverTime != null) && (serverTime > 0)) ? serverTime : lastUpdate;
									
									//обработка объекта
									if (serverId != null) {
										//обработка максимального server id
										maxServerId = (maxServerId == null) ? serverId : ((serverId > maxServerId) ? serverId : maxServerId);
										
										//определяем id кошелька
										Integer wallId = null;
										// An unknown purse leaves purseId null; unlike categories,
										// nothing is queued for later linking.
										if (purse_id_srv != null) {
											Purse purse = AbstractStyleHolder.findPurseByServerId(context, purse_id_srv);
											if ((purse != null) && (purse.id > 0)) wallId = purse.id;
										}
										Account existingAccount = WalletHelper.getWalletByServerId(context, serverId);
										
										// Title is taken before account, which may be the same
										// object, gets the new designation.
										String notificationTitle = (existingAccount == null) ? designation : existingAccount.title;
										
										DisplayHelper.applyLocale(context);
										NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
										
										boolean shouldNotify = true;
										// Comparison is done before the in-place overwrite below,
										// as with categories.
										if ((existingAccount != null) && !((removed != null) && (removed == 1))) {
											Account changedAccount = new Account();
											changedAccount.currencyId = currency_id;
											changedAccount.title = designation;
											changedAccount.firstCash = firstCash;
											changedAccount.purseId = wallId;
											shouldNotify = !AppHelper.isSameItem(existingAccount, changedAccount);
										}
										
										Account account = (existingAccount == null) ? new Account() : existingAccount;
										account.currencyId = currency_id;
										account.title = designation;
										account.serverId = serverId;
										account.firstCash = firstCash;
										account.purseId = wallId;
										
										Integer notificationCode = null;
										if (existingAccount == null) {
											boolean allowCreate = true;
											if ((removed != null) && (removed == 1)) allowCreate = false;
											
											if (allowCreate) {
												WalletHelper.insertWallet(context, account);
												notificationCode = 0;
											}
										} else {
											if ((removed != null) && (removed == 1)) {
												boolean deleted = false;
												// An account without a local id cannot be deleted,
												// so no delete notification is posted for it.
												if (existingAccount.id != null) {
													ArrayList ids = new ArrayList<>();
													ids.add(existingAccount.id);
													deleted = WalletHelper.deleteWallets(ids, wallets, Boolean.FALSE, context);
												}
												if (deleted) {
													notificationCode = 2;
												}
											} else {
												WalletHelper.updateWallet(account, Boolean.FALSE, context);
												notificationCode = 1;
											}
										}
										
										// Counted the same way as categories: every item with an
										// id_srv.
										counters[0] = counters[0] + 1;
										if (notify && shouldNotify) {
											// The first argument 2 tags the message as an account
											// change.
											if (notificationCode != null) {
												(new NotificationHelper(context)).addMessage(2, notificationCode.intValue(), notificationTitle);
											}
										}
									}
								} catch (Exception itemEx) {
									itemEx.printStackTrace();
									allParsed = false;
								}
							}
							
							// No transfer reload here: the warning mark only affects the returned
							// status.
							if (result != null) return result;
							return (!allParsed) ? 2 : (hasWarning ? 3 : 6);
						}
					} catch (Exception ex) {
						String errorText = ex.toString();
						ex.printStackTrace();
						return (DisplayHelper.containsIgnoreCase(errorText, "SocketTimeoutException")) ? 5 : null;
					}
				}
				
				return 5;
			}
			
			default: {
				return syncGroups();
			}
		}
	}
	
	// links stored categories to parent groups that have been loaded meanwhile
	public final void resolvePending() {
		// Each entry is checked again: a category that still exists and whose parent is now stored
		// gets linked and dropped; every other entry, including ones whose category is gone, is
		// kept.
		if ((pending != null) && (((Map) pending).size() != 0)) {
			HashMap<Integer, Long> newPending = new HashMap<> ();
			
			for (Integer key : ((Map<Integer, Long>) pending).keySet()) {
				Long parentServerId = ((Map<Integer, Long>) pending).get(key);
				Category category = ExternalStorage.getCategory(context, key);
				if (category != null) {
					Category parentCategory = ExternalStorage.findCategoryByServerId(context, parentServerId);
					if (parentCategory != null) {
						category.parentId = parentCategory.id;
						ExternalStorage.updateCategory(category, Boolean.FALSE, context);
						continue;
					}
				}
				newPending.put(key, parentServerId);
			}
			
			// The map is replaced, not changed in place, so entries are never removed while its
			// key set is being iterated.
			pending = newPending;
		}
	}
	
	@Override
	public final Object doInBackground(Object[] p1) {
		switch (mode) {
			case 0: {
				return syncCurrwall((String[]) p1);
			}
			
			default: {
				return syncCurrwall((String[]) p1);
			}
		}
	}
	
	@Override
	public final void onCancelled() {
		switch (mode) {
			case 0: {
				// Cancellation is reported through the fail button, like an HTTP failure.
				if (failButton != null) failButton.performClick();
				break;
			}
			
			default: {
				// Parent links are still attempted for categories stored before the cancel.
				resolvePending();
				if (failButton != null) failButton.performClick();
				break;
			}
		}
	}
	
	/**
	 * Runs on the UI thread after the sync; results 2 and null share the unchanged button with no
	 * saved time.
	 */
	public final void handleResult(Integer result) {
		switch (mode) {
			case 0: {
				if ((result == null) || (!result.equals(6))) {
					// A notification is shown only if this run raised the count above knownCount
					// and the result is not 6.
					if (((WalletConstants.notifications == null) ? 0 : WalletConstants.notifications.size()) > (knownCount = (knownCount == null) ? 0 : knownCount)) {
						(new NotificationHelper(context)).showNotification();
					}
				}
				
				if ((result != null) && (!result.equals(2))) {
					if (result.equals(4)) {
						if (failButton != null) failButton.performClick();
					} else if (result.equals(1)) {
						if (wrongPassButton != null) wrongPassButton.performClick();
					} else if (result.equals(0) || result.equals(3)) {
						// The saved time falls back to the stored account sync time when the
						// response had no server_time.
						lastUpdate = (lastUpdate != null) ? lastUpdate : WalletConstants.syncLastUpdateCurrwall;
						ArgumentResolver.save(new SyncRequest(SyncKind.SYNC_LAST_UPDATE_CURRWALL.code, "" + lastUpdate), context);
						if (successButton != null) successButton.performClick();
					} else if (result.equals(5)) {
						if (warningButton != null) warningButton.performClick();
					} else if (result.equals(6)) {
						// The unchanged button is clicked only when the highest id received equals
						// the id that was sent.
						if ((maxServerId != null) && (serverId != null) && (maxServerId.equals(serverId))) {
							if (unchangedButton != null) unchangedButton.performClick();
						}
						int[] hintState = new int[] {0};
						View hintButton = new Button(context);
						// The listener gets this task and a one-slot state array, and is run at
						// once by performClick on a button that is never shown.
						hintButton.setOnClickListener(new WalletActionListener(1, this, hintState, hintButton));
						hintButton.performClick();
					}
				} else {
					if (unchangedButton != null) unchangedButton.performClick();
				}
				
				break;
			}
			
			default: {
				// Pending links are resolved before the counts are checked, so categories whose
				// parent arrived in this run are linked first.
				resolvePending();
				if ((result == null) || (!result.equals(6))) {
					int newCount = (WalletConstants.notifications == null) ? 0 : WalletConstants.notifications.size();
					if (newCount > (knownCount = (knownCount == null) ? 0 : knownCount)) {
						(new NotificationHelper(context)).showNotification();
						// Result 3 means syncGroups already reloaded transfers for the warning
						// mark, so the reload is skipped here.
						if ((result == null) || (!result.equals(3))) {
							ExternalStorage.reloadTransfers(context);
						}
					}
				}
				
				if ((result != null) && (!result.equals(2))) {
					if (result.equals(4)) {
						if (failButton != null) failButton.performClick();
					} else if (result.equals(1)) {
						if (wrongPassButton != null) wrongPassButton.performClick();
					} else if (result.equals(0) || result.equals(3)) {
						// Same rules as mode 0, but with the group sync time and its storage key.
						lastUpdate = (lastUpdate != null) ? lastUpdate : WalletConstants.syncLastUpdateGroup;
						ArgumentResolver.save(new SyncRequest(SyncKind.SYNC_LAST_UPDATE_GROUP.code, "" + lastUpdate), context);
						if (successButton != null) successButton.performClick();
					} else if (result.equals(5)) {
						if (warningButton != null) warningButton.performClick();
					} else if (result.equals(6)) {
						if ((maxServerId != null) && (serverId != null) && (maxServerId.equals(serverId))) {
							if (unchangedButton != null) unchangedButton.performClick();
						}
						int[] hintState = new int[] {0};
						View hintButton = new Button(context);
						// The first argument 2 is the group-mode value for the same listener.
						hintButton.setOnClickListener(new WalletActionListener(2, this, hintState, hintButton));
						hintButton.performClick();
					}
				} else {
					if (unchangedButton != null) unchangedButton.performClick();
				}
				
				break;
			}
		}
	}
	
	@Override
	public final void onPostExecute(Object object) {
		switch (mode) {
			case 0: {
				// doInBackground returns an Integer or null, so the cast cannot fail; null goes
				// the unchanged-button way.
				handleResult((Integer) object);
				break;
			}
			
			default: {
				handleResult((Integer) object);
				break;
			}
		}
	}
	
}
