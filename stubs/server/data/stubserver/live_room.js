// Stand-in for a live platform's room script (jsLink in update_config.json), served by stubs.server.StubServer.
// It uses no hash or percent sign because it travels in a javascript: URL. The app wraps it in "(() => { ... fn(); })()" and calls the functions below; answers go to Android.callAndroid("<command> <payload>").
function sxs_send(msg) { if (window.Android && Android.callAndroid) { Android.callAndroid(msg); } }
function sxs_cards() { return document.getElementById('cards').getElementsByClassName('card'); }
function sxs_products() {
  var cards = [];
  Array.prototype.forEach.call(sxs_cards(), function (li) {
    cards.push({card_base_info: {card_id: li.dataset.cardId, is_showing: li.dataset.showing === '1', auth_type: 0},
                product_base_info: {product_id: li.dataset.productId, name: li.textContent.trim()}});
  });
  return {url: location.href, status: 0, card_list: cards};
}
function sxs_card(id) {
  return Array.prototype.find.call(sxs_cards(), function (li) { return li.dataset.cardId === id || li.textContent.trim() === id; });
}
function sxs_onPageLoadFinish() {
  sxs_send('getLiveAccount ' + location.href);
  getProductList();
}
function getProductList() { sxs_send('getProductList ' + JSON.stringify(sxs_products())); }
function sxs_getRoomId() { sxs_send('sxs_getRoomId ' + location.href); }
function sxs_isLiveBroadcasting() { sxs_send('sxs_isLiveBroadcasting ' + (document.body.dataset.live === '1' ? '1' : '0')); }
function sxs_startIntroduce(cardId) { var li = sxs_card(cardId); if (li) { li.dataset.showing = '1'; li.style.fontWeight = 'bold'; } }
function sxs_stopIntroduce(cardId) { var li = sxs_card(cardId); if (li) { li.dataset.showing = '0'; li.style.fontWeight = ''; } }
function sxs_startTextCommentReply(text) {
  var li = document.createElement('li');
  li.textContent = text;
  document.getElementById('comments').appendChild(li);
}
function gotoLiveTab() { window.scrollTo(0, 0); }
