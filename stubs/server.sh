#!/usr/bin/env bash
# Starts (or stops) the shop server's replacement as its own process, on STUB_ADDR (default
# 127.0.0.1) ports 80 and 443, with a self-signed certificate for every https host the app names.
#   bash stubs/server.sh start <class path with Gson and ZXing>   (Maven passes it; see pom.xml)
#   bash stubs/server.sh stop
# Its console goes to target/stub-server/server.log, the stand-in inbox to inbox.txt beside it.
set -euo pipefail
cd "$(dirname "$0")/.."
W=target/stub-server
ADDR=${STUB_ADDR:-127.0.0.1}
mkdir -p $W
if [ -f $W/pid ]; then
  kill "$(cat $W/pid)" 2>/dev/null || true
  rm -f $W/pid
  sleep 1
fi
[ "${1:-}" = stop ] && exit 0

CP=$2
rm -rf $W/classes
javac -nowarn -encoding UTF-8 -cp "$CP" -d $W/classes stubs/server/shop/*.java

if [ ! -f $W/server.p12 ]; then
  SAN=$(grep -v '^#' stubs/hosts | tr -s ' \t' '\n' | grep '\.example$' | sort -u | sed 's/^/dns:/' | paste -sd, -)
  keytool -genkeypair -alias shop -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=shop server stand-in" \
    -ext "SAN=$SAN" -keystore $W/server.p12 -storetype PKCS12 -storepass changeit -keypass changeit >/dev/null
  keytool -exportcert -alias shop -keystore $W/server.p12 -storepass changeit -file $W/server.crt >/dev/null
  rm -f $W/truststore.p12
  keytool -importcert -noprompt -alias shop -file $W/server.crt -keystore $W/truststore.p12 \
    -storetype PKCS12 -storepass changeit >/dev/null
fi

nohup java -Djava.awt.headless=true -cp "$W/classes:$CP" -Dstub.addr="$ADDR" shop.ShopServer \
  > $W/server.log 2>&1 < /dev/null &
echo $! > $W/pid
for _ in $(seq 1 100); do
  grep -q "listening" $W/server.log && exit 0
  kill -0 "$(cat $W/pid)" 2>/dev/null || break
  sleep 0.2
done
cat $W/server.log
echo "shop server did not start" >&2
exit 1
