// Straight-line distance (metres) and compass direction between two points.
function geoDistance(latA, lngA, latB, lngB) {
  var rad = Math.PI / 180, dLat = (latB - latA) * rad, dLng = (lngB - lngA) * rad;
  var h = Math.pow(Math.sin(dLat / 2), 2) +
      Math.cos(latA * rad) * Math.cos(latB * rad) * Math.pow(Math.sin(dLng / 2), 2);
  return 2 * 6371000 * Math.asin(Math.sqrt(h));
}

function geoDirection(latA, lngA, latB, lngB) {
  var rad = Math.PI / 180;
  var y = Math.sin((lngB - lngA) * rad) * Math.cos(latB * rad);
  var x = Math.cos(latA * rad) * Math.sin(latB * rad) -
      Math.sin(latA * rad) * Math.cos(latB * rad) * Math.cos((lngB - lngA) * rad);
  var deg = (Math.atan2(y, x) / rad + 360) % 360;
  return ['北', '东北', '东', '东南', '南', '西南', '西', '西北'][Math.round(deg / 45) % 8];
}
