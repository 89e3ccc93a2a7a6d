#!/usr/bin/env bash
# Starts the stand-in for the analytic workspace server (not the real server): a PostgreSQL of its
# own on localhost, loaded with stubs/aw.sql. Harmless when it is already running.
# Settings: AW_PG_PORT (default 54329), AW_PG_DATA (default /tmp/aw-stand-in-PORT).
set -euo pipefail
PATH=$PATH:/usr/sbin:/sbin
port=${AW_PG_PORT:-54329}
data=${AW_PG_DATA:-/tmp/aw-stand-in-$port}
here=$(cd "$(dirname "$0")" && pwd)
find_bin()
{
  if command -v initdb >/dev/null; then dirname "$(readlink -f "$(command -v initdb)")"; else ls -d /usr/lib/postgresql/*/bin 2>/dev/null | sort -V | tail -n 1 || true; fi
}
bin=$(find_bin)
if [ -z "$bin" ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >/dev/null
  bin=$(find_bin)
fi
as=()
if [ "$(id -u)" = 0 ]; then as=(runuser -u postgres --); fi
if [ ! -s "$data/PG_VERSION" ]; then
  mkdir -p "$data"
  if [ "$(id -u)" = 0 ]; then chown postgres "$data"; fi
  "${as[@]}" "$bin/initdb" -D "$data" -U postgres -A trust >/dev/null
fi
if ! "${as[@]}" "$bin/pg_ctl" -D "$data" status >/dev/null 2>&1; then
  "${as[@]}" "$bin/pg_ctl" -D "$data" -l "$data/server.log" -w -o "-p $port -k /tmp -c listen_addresses=localhost" start >/dev/null
fi
until "$bin/pg_isready" -q -h localhost -p "$port"; do sleep 1; done
PGOPTIONS="-c client_min_messages=warning" "$bin/psql" -q -h localhost -p "$port" -U postgres -v ON_ERROR_STOP=1 -f "$here/aw.sql"
