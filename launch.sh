#!/bin/bash
# Starts the plug-in the way its users run it: the Endevor stand-in server (stubs/) on 127.0.0.1,
# then the Eclipse IDE assembled by the Maven build (target/runtime) with com.ca.endevor.ui installed
# and the Endevor perspective open.
#
#   ./launch.sh [workspace]   (default workspace: target/workspace)
#   ./launch.sh -test         runs the tests (the fragment in target/test-classes) on a fresh workspace,
#                             prints "N passed, N failed" and exits non-zero on a failure
#
# Environment: ENDEVOR_STUB_PORT  port of the stand-in (default 9080; 9081 for -test)
# With no DISPLAY, Xvfb is started. Run `mvn -q package` first (done here when the bundle is missing).
set -e
ROOT=$(cd "$(dirname "$0")" && pwd)
T=$ROOT/target
TEST_FRAGMENT=""
if [ "$1" = "-test" ]; then
  TEST_FRAGMENT=$T/test-classes; rm -rf "$T/test-workspace"; set -- "$T/test-workspace"
fi
WS=$(mkdir -p "${1:-$T/workspace}" && cd "${1:-$T/workspace}" && pwd)
PORT=${ENDEVOR_STUB_PORT:-$([ -n "$TEST_FRAGMENT" ] && echo 9081 || echo 9080)}
BUNDLE=$T/com.ca.endevor.ui-1.0.0.jar
[ -f "$BUNDLE" ] || mvn -q -f "$ROOT/pom.xml" package
[ -d "$ROOT/stubs/target/lib" ] || mvn -q -f "$ROOT/stubs/pom.xml" package

# wrap plain jars as one bundle folder: wrap <name> <version> <jars...>
wrap() {
  local dir=$T/bundles/$1 name=$1 version=$2; shift 2
  rm -rf "$dir"; mkdir -p "$dir/META-INF"
  cp "$@" "$dir/"
  local pkgs=$(for j in "$@"; do unzip -Z1 "$j" | grep '\.class$' | sed 's#/[^/]*$##'; done | sort -u | tr / .)
  {
    echo "Manifest-Version: 1.0"; echo "Bundle-ManifestVersion: 2"
    echo "Bundle-SymbolicName: $name"; echo "Bundle-Version: $version"
    echo "Bundle-ClassPath: $(for j in "$@"; do printf '%s,' "$(basename "$j")"; done | sed 's/,$//')"
    echo "Export-Package: $(for p in $pkgs; do case $p in org.w3c.*) v=1.3.0;; *) v=$version;; esac; printf '%s;version="%s",' "$p" "$v"; done | sed 's/,$//')"
  } > "$dir/META-INF/MANIFEST.MF"  # Equinox reads long manifest lines as they are
}
R=$T/runtime
wrap org.apache.batik.css 1.17.0 $R/batik-*.jar $R/xmlgraphics-commons-*.jar $R/xml-apis-ext-*.jar $R/commons-logging-*.jar
wrap org.apache.commons.jxpath.wrapped 1.3.0 $R/commons-jxpath-*.jar

# config.ini: every bundle of the runtime but the framework itself
CONF=$T/configuration
rm -rf "$CONF"; mkdir -p "$CONF"  # no caches of an earlier start (the registry would miss the test fragment)
OSGI=$(ls $R/org.eclipse.osgi-[0-9]*.jar)
list=""
for j in $R/*.jar; do
  [ "$j" = "$OSGI" ] && continue
  sn=$(unzip -p "$j" META-INF/MANIFEST.MF 2>/dev/null | tr -d '\r' | grep -m1 '^Bundle-SymbolicName:' | sed 's/^[^:]*: *//;s/;.*//')
  [ -z "$sn" ] && continue
  case $sn in
    org.eclipse.equinox.common|org.apache.felix.scr|org.eclipse.equinox.event) list="$list,reference:file:$j@2:start" ;;
    org.eclipse.core.runtime) list="$list,reference:file:$j@4:start" ;;
    *) list="$list,reference:file:$j" ;;
  esac
done
for b in $T/bundles/* $BUNDLE ${TEST_FRAGMENT:+$TEST_FRAGMENT}; do list="$list,reference:file:$b"; done
cat > "$CONF/config.ini" <<EOF
osgi.bundles=${list#,}
osgi.bundles.defaultStartLevel=4
eclipse.application=org.eclipse.ui.ide.workbench
osgi.clean=true
EOF

# the Endevor stand-in
java -cp "$ROOT/stubs/target/classes:$ROOT/stubs/target/lib/*" endevor.stub.EndevorStub "$PORT" "$ROOT/stubs/inventory.json" \
  > "$T/stub.log" 2>&1 &
STUB=$!
for i in $(seq 100); do (echo > /dev/tcp/127.0.0.1/$PORT) 2>/dev/null && break; sleep 0.2; done
XVFB=""
if [ -z "$DISPLAY" ]; then
  N=$((90 + RANDOM % 100))
  Xvfb :$N -screen 0 1400x900x24 > "$T/xvfb.log" 2>&1 &
  XVFB=$!; export DISPLAY=:$N
  for i in $(seq 50); do [ -e /tmp/.X11-unix/X$N ] && break; sleep 0.2; done
fi
trap 'kill $STUB $XVFB 2>/dev/null || true' EXIT
echo "Endevor stand-in: http://127.0.0.1:$PORT (log $T/stub.log)"
echo "Workspace: $WS"
echo "Eclipse log: $WS/.metadata/.log"
set +e
${TEST_FRAGMENT:+timeout 1800} java -Dendevor.stub.port="$PORT" -Dosgi.framework="file:$OSGI" -jar $T/org.eclipse.equinox.launcher-*.jar \
  -configuration "file:$CONF" -data "$WS" -consoleLog -nosplash -perspective com.ca.endevor.perspective
